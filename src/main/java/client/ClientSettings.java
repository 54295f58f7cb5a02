/*
 * Client settings type with no members, passed unchanged to buildClient.
 */
package client;

public class ClientSettings {}
