/*
 * Checks that three channels answer calls made through the call helper, each reply coming back as
 * a JSON array.
 */
package com.gowin.slotLobby;

import static org.junit.Assert.assertEquals;

import app.AppTestBase;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startRegistersChannelsThatAnswer() {
        assertEquals("[\"ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad\"]",
                call("gowin/device_identity", "sha256Hex", "{\"value\":\"abc\"}"));
        assertEquals("[1]", call("flutter/platform_views", "create", "{\"id\":1,\"viewType\":\"gowin/game-webview\"}"));
        // Follows the create call above, which made view 1, the id this channel name carries.
        assertEquals("[null]", call("gowin/game-webview/1", "reload", "null"));
    }
}
