package com.smaato.sdk.unifiedbidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.network.execution.HttpsOnlyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.standin.SmaatoUbServer;

@RunWith(RobolectricTestRunner.class)
public class BidRequestModuleTest {
    @Test
    public void theUbNetworkClientRefusesCleartextToSmaatoAndLetsTheStandInThrough() throws Exception {
        DiConstructor c = DiConstructor.create(SmaatoSdk.createCoreRegistry(RuntimeEnvironment.getApplication()),
                BidRequestModule.createRegistry());
        assertNotSame(BidRequestModule.provideNetworkClient(c), BidRequestModule.provideNetworkClient(c));
        assertSame(c.get("ub_network_client", HttpsOnlyPolicy.class), c.get("ub_network_client", HttpsOnlyPolicy.class));

        NetworkClient client = BidRequestModule.provideNetworkClient(c);
        assertEquals(NetworkClient.Error.CLEARTEXT_NOT_PERMITTED,
                perform(client, "http://unifiedbidding.ad.smaato.net/oapi/unifiedbidding"));
        assertEquals(200, perform(client, SmaatoUbServer.start() + "/config?publisherId=p"));
    }

    private static Object perform(NetworkClient client, String url) throws InterruptedException {
        BlockingQueue<Object> outcome = new ArrayBlockingQueue<>(1);
        client.performNetworkRequest(new NetworkRequest(url, null), new NetworkClient.Listener() {
            @Override
            public void onRequestSuccess(NetworkResponse response) {
                outcome.add(response.code);
            }

            @Override
            public void onRequestError(NetworkClient.Error error) {
                outcome.add(error);
            }
        });
        Object result = outcome.poll(10, TimeUnit.SECONDS);
        assertTrue("no outcome", result != null);
        return result;
    }
}
