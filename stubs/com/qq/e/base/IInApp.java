// Stand-in for the Tencent GDT ad SDK (an outside ad service): the marker type of its in-app Activity.
package com.qq.e.base;

public interface IInApp {
}
