/*
 * Declares one static method, connection_addCode, whose empty body makes any call a no-op.
 */
package com.Util.Http;

public class Connection_Code 
{

	public static void connection_addCode()
	{
	}
}
