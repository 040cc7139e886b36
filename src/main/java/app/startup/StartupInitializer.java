package app.startup;

import com.lanrarix.application.CartaoFacilApplication;

import g.d.b.b.a.v.b;
import g.d.b.b.a.v.c;

public final class StartupInitializer implements c {
    public static final StartupInitializer INSTANCE = new StartupInitializer();

    /**
     * Ignores the initialization status it receives and only reads
     * CartaoFacilApplication.initState.
     */
    @Override
    public final void a(b initializationStatus) {
        int initState = CartaoFacilApplication.initState;
    }
}
