// Stand-in for iflytek speech's SpeechError (not served by Maven Central): why speaking failed.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
