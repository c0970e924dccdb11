package com.example.androidv4;

public final class R {
}
