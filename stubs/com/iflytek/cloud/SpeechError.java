/*
 * Stand-in for iFlytek speech's error (com.iflytek.cloud.SpeechError): the stand-in always speaks without
 * error, so the listener gets null.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
