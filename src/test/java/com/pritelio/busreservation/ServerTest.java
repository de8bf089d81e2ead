package com.pritelio.busreservation;

import android.os.Looper;

import org.junit.BeforeClass;

import java.io.IOException;
import java.util.concurrent.Callable;

import busservice.BusService;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server in stubs/ once, on the address that the build gives Constants.BASE_URL. */
public abstract class ServerTest {

    protected static BusService server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = BusService.start(3000);
        }
    }

    /** Ion answers on its own thread and posts its callbacks to the main looper: run it until done. */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
