/*
 * Plain checked exception that carries an optional message and adds no fields of its own.
 */
package com.garsario.javelinhunt.exceptions;

public class StorageException extends Exception
{
	private static final long	serialVersionUID	= 1L;

	public StorageException() {
	}

	public StorageException(String message)
	{
		super(message);
	}
}
