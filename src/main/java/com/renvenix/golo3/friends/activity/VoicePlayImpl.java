package com.renvenix.golo3.friends.activity;

/**
 * The voice player a share list hands its voice items to.
 */
public class VoicePlayImpl {
}
