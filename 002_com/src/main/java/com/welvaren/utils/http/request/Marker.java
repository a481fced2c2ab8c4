/*
 * Empty package-private class with no members or behavior.
 */
package com.welvaren.utils.http.request;

class Marker {}
