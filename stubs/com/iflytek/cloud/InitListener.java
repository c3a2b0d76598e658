// Stand-in for iflytek speech's InitListener (not served by Maven Central): told when a local
// engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
