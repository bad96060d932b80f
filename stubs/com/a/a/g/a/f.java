package com.a.a.g.a;

/** Stand-in for Glide's SimpleTarget: receives the loaded resource. */
public interface f<Z> {
    void a(Z resource, com.a.a.g.b.b_2<? super Z> transition);
}
