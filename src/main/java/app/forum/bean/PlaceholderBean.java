/*
 * Final class with no fields or methods; its instances carry no state.
 */
package app.forum.bean;

public final class PlaceholderBean {}
