package com.valnovia.cricketradio;

/**
 * The Twitter client the feed adapters hold a field of; the app never creates one.
 */
public class Twitter {
}
