package com.lanrarix;

import app.backup.firebase.FirebaseUserRepository;

import j.o.b.a;
import j.o.c.k_2;

public final class SessionFactory extends k_2 implements a {
    public static final SessionFactory instance = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override
    public Object c() {
        return new FirebaseUserRepository();
    }
}
