/*
 * A zero-argument Kotlin function whose shared instance returns a new FirebaseUserRepository on
 * every call, used as a lazy initializer.
 */
package com.lanrarix;

import app.backup.firebase.FirebaseUserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionFactory extends Lambda implements Function0 {
    public static final SessionFactory instance = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new FirebaseUserRepository();
    }
}
