/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

class Placeholder {}
