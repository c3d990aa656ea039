/*
 * Maps a network client error to a wrapper exception carrying the given message. IO errors,
 * timeouts, too many redirects and lost connectivity become WrapperNetworkException, and any other
 * error becomes WrapperGenericException. WrapperResolver later turns these into codes 301 and 300.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.video.vast.exceptions.wrapper.WrapperGenericException;
import com.smaato.sdk.video.vast.exceptions.wrapper.WrapperNetworkException;

public class WrapperErrorMapper {

    @NonNull
    static Exception toWrapperException(@NonNull NetworkClient.Error error, @NonNull String message) {
        switch (error) {
            case IO_ERROR:
            case TIMEOUT:
            case IO_TOO_MANY_REDIRECTS:
            case NO_NETWORK_CONNECTION:
                return new WrapperNetworkException(message);

            default:
                return new WrapperGenericException(message);
        }
    }
}
