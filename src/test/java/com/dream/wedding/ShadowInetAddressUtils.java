package com.dream.wedding;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's part for libcore's numeric-address check (android.net.InetAddresses.isNumericAddress,
 * which the OSS SDK asks before it builds an upload's URL): on a phone it parses an IP literal only
 * (getaddrinfo with AI_NUMERICHOST), while Robolectric's own shadow resolves any name, so that
 * "localhost" counts as an address there. This parses literals only, as the phone does.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowInetAddressUtils {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("\\d{1,3}(\\.\\d{1,3}){3}|[0-9a-fA-F.]*:[0-9a-fA-F:.]*") ? InetAddress.getByName(address) : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
