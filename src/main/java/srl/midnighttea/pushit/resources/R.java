package srl.midnighttea.pushit.resources;

public final class R {
    private R() {

    }

    /**
     * Contains the resources IDs of xml files in the res/xml/ folder.
     */
    public static final class xml {

        /**
         * Private constructor so no-one can create instances.
         */
        private xml() {
        }

        /**
         * Resource ID for res/xml/network_security_config.xml
         */
        public static final int network_security_config = 2131623936;
    }
}
