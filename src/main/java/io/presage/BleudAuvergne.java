package io.presage;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.presage.common.AdConfig;

public final class BleudAuvergne {
    public static CamembertauCalvados emptyMarker = null;
    private final Bofavre client;
    private final CendreduBeauzac settings;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/BleudAuvergne;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/BleudAuvergne;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/BleudAuvergne;-><clinit>()V");
        }
    }

    private BleudAuvergne(Bofavre bofavre, CendreduBeauzac cendreduBeauzac) {
        this.client = bofavre;
        this.settings = cendreduBeauzac;
    }

    /**
     * Static accessors let the local task class reach the private fields of its enclosing
     * instance.
     */
    public static final Bofavre getClient(BleudAuvergne auvergne) {
        return auvergne.client;
    }

    public static final CendreduBeauzac getSettings(BleudAuvergne auvergne) {
        return auvergne.settings;
    }

    /**
     * Builds both the client and the settings from the same context.
     */
    public BleudAuvergne(Context context) {
        this(BoulettedAvesnes.createClient(context), CendreduBeauzac.CamembertauCalvados.createSettings(context));
    }

    public final Aveyronnais<CapGrisNez> requestAd(String adUnitId, AdConfig adConfig, String extraParam) {
        // The request runs only when the returned task invokes this supplier.
        final class RequestAdTask extends LambdaBase implements Supplier2 {
            @Override
            public final Object get() {
                return fetch();
            }

            private CapGrisNez fetch() {
                try {
                    // Results other than success or failure end up as an UnknownResponseException.
                    RequestResult result = BleudAuvergne.getClient(BleudAuvergne.this).fetchAd(adUnitId, adConfig, extraParam);
                    if (result instanceof RequestSuccess) {
                        CapGrisNez ad = BriquetteduNord.parseAd(((RequestSuccess) result).getData(), adUnitId);
                        // The content is handled before the ad is returned, so a failure there
                        // discards the parsed ad and propagates.
                        Chaource.INSTANCE.handle(ad.getContent(), BleudAuvergne.getSettings(BleudAuvergne.this), BleudAuvergne.getClient(BleudAuvergne.this));
                        return ad;
                    }
                    if (result instanceof RequestFailure) {
                        throw ((RequestFailure) result).getError();
                    }
                    throw new UnknownResponseException();
                } catch (Throwable thrown) {
                    // Checked and unchecked throwables alike reach the task's caller unwrapped.
                    throw sneakyThrow(thrown);
                }
            }

            RequestAdTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // Nothing is fetched here; the ad request waits until the returned task calls get().
        return Aveyronnais.CamembertauCalvados.fromSupplier((Supplier2) new RequestAdTask());
    }

    static void initStatics() {
        emptyMarker = new CamembertauCalvados((byte) 0);
    }

    public static final class CamembertauCalvados {

        private CamembertauCalvados() {
        }

        public CamembertauCalvados(byte marker) {
            this();
        }
    }
}
