/*
 * Checked exception that the decrypt calls used by SaveManager can throw.
 */
package com.garsario.javelinhunt.exceptions;

public class CryptoException extends Exception
{
	private static final long	serialVersionUID	= 1L;

	public CryptoException()
	{
	}

	public CryptoException(String message)
	{
		super(message);
	}
}
