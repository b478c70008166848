/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaltetor.mobileappstore;

class UnusedMarker {}
