package com.a.a.g.b;

/** Stand-in for Glide's Transition: the stand-in loader makes none. */
public interface b_2<R> {
}
