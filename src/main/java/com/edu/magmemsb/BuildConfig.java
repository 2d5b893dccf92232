package com.edu.magmemsb;

public final class BuildConfig {
}
