/*
 * Reads the XML behind R.xml.network_security_config and checks that its root element is
 * network-security-config.
 */
package srl.midnighttea.pushit.resources;

import static org.junit.Assert.assertEquals;

import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class NetworkSecurityConfigTest {
    @Test
    public void theIdInRIsTheAppsNetworkSecurityConfig() throws Exception {
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.network_security_config);
        // Skips the document start and everything else before the first start tag, which is the
        // root.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("network-security-config", parser.getName());
    }
}
