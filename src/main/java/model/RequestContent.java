/*
 * Request content with no members; whether it is set changes getAdRequestType.
 */
package model;

public class RequestContent {}
