/*
 * Declares an empty class with no fields or methods.
 */
package com.dormetro.share;

public class ShareSdk {
}
