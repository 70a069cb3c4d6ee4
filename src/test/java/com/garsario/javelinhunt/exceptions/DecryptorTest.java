/*
 * Checks that Decryptor round-trips text and refuses a wrong name, a wrong scope, damaged data and
 * bad input, all with one fixed secret under the application name app.
 */
package com.garsario.javelinhunt.exceptions;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DecryptorTest
{
	private final Decryptor decryptor = new Decryptor(new byte[20], "app", "patch");

	@Test
	void decryptGivesBackWhatEncryptMadeUnderTheSameName() throws CryptoException
	{
		// The name happens to match the scope here, but only the name passed to decrypt has to
		// match.
		String data = decryptor.encrypt("[{\"episode\":1}]", "patch");
		assertNotEquals("[{\"episode\":1}]", data);
		assertEquals("[{\"episode\":1}]", decryptor.decrypt(data, "patch"));
		// A new instance with the same secret, application and scope decrypts as well, so no state
		// inside one instance is needed.
		assertEquals("[{\"episode\":1}]", new Decryptor(new byte[20], "app", "patch").decrypt(data, "patch"));
	}

	@Test
	void wrongNameOrKeyOrDamagedDataIsRefused()
	{
		String data = decryptor.encrypt("3", "LOT1");
		assertThrows(CryptoException.class, () -> decryptor.decrypt(data, "LOT2"));
		// Same secret and name, but scope save derives a different key.
		assertThrows(CryptoException.class, () -> new Decryptor(new byte[20], "app", "save").decrypt(data, "LOT1"));
		char[] damaged = data.toCharArray();
		// Index 20 lies past the 16 Base64 characters that hold the IV, inside the ciphertext and
		// tag, so changing it must fail the tag check.
		damaged[20] = damaged[20] == 'A' ? 'B' : 'A';
		assertThrows(CryptoException.class, () -> decryptor.decrypt(new String(damaged), "LOT1"));
		assertThrows(CryptoException.class, () -> decryptor.decrypt("not base64!", "LOT1"));
		// Empty input decodes to zero bytes and fails the length check.
		assertThrows(CryptoException.class, () -> decryptor.decrypt("", "LOT1"));
	}
}
