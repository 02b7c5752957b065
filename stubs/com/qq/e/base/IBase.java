package com.qq.e.base;

/** Stand-in for the ad SDK's marker of its own Activities (an outside ad service). */
public interface IBase {
}
