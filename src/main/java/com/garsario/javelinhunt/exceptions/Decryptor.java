/*
 * Encrypts with AES-GCM, putting a random 12-byte IV in front of the ciphertext and tag and
 * Base64-encoding the whole. Both directions get their Cipher from cipher, which hashes the
 * secret, application, scope and name with SHA-256 and keeps the first 16 bytes as the key. A
 * decrypt succeeds only when all four inputs match. The 128-bit tag makes any changed byte fail at
 * doFinal, which decrypt turns into a CryptoException.
 */
package com.garsario.javelinhunt.exceptions;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM over Base64 text. Each name derives its own key from the secret, the application and
 * the scope, so data encrypted under one name does not decrypt under another.
 */
public class Decryptor
{
	private static final int IV_LENGTH = 12;
	private final byte[] secret;
	private final String application;
	private final String scope;
	private final SecureRandom random = new SecureRandom();

	public Decryptor(byte[] secret, String application, String scope)
	{
		// Copied, so later changes to the caller's array cannot change the key.
		this.secret = secret.clone();
		this.application = application;
		this.scope = scope;
	}

	public String encrypt(String text, String name)
	{
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh IV on every call, so encrypting the same text twice gives different output.
			random.nextBytes(iv);
			byte[] sealed = cipher(Cipher.ENCRYPT_MODE, name, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] data = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
			return Base64.getEncoder().encodeToString(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String data, String name) throws CryptoException
	{
		try {
			byte[] bytes = Base64.getDecoder().decode(data.trim());
			// Twelve bytes or fewer cannot hold an IV plus any ciphertext, so such input is
			// refused before the cipher sees it.
			if (bytes.length <= IV_LENGTH)
				throw new CryptoException("too short");
			Cipher cipher = cipher(Cipher.DECRYPT_MODE, name, Arrays.copyOf(bytes, IV_LENGTH));
			return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			// IllegalArgumentException covers bad Base64, and GeneralSecurityException covers a
			// tag mismatch from a wrong key or damaged data.
			throw new CryptoException(e.getMessage());
		}
	}

	private Cipher cipher(int mode, String name, byte[] iv) throws GeneralSecurityException
	{
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(secret);
		for (String part : new String[] { application, scope, name })
			digest.update((part + '\0').getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(digest.digest(), 0, 16, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
