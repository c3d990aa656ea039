package io.presage;

import android.content.Context;

final class BoulettedAvesnes {
    private BoulettedAvesnes() {}

    static Bofavre createClient(Context context) {
        return new Bofavre(context.getPackageName());
    }
}
