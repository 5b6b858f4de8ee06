package com.dorteto.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as its user does: mvn test -Dtest=Start [-Dtaps=a,b,...] [-Dpush=text] [-Dseed=file].
 * Every screen reached is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() {
        AppHost host = new AppHost(true);
        host.launch();
        host.record(null);
        if (!System.getProperty("push", "").isEmpty()) {
            host.push(System.getProperty("push"));
            host.settle();
            host.record("push");
        }
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                host.step(tap);
                host.record(tap);
            }
        }
        System.out.println("== the server received " + AppHost.startServer().getSent());
    }
}
