/*
 * Declares an empty package-private class with no members.
 */
package com.zaltetor.mobileappstore;

class PlaceholderHolder
{
}
