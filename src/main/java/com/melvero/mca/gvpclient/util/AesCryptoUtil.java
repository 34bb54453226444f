package com.melvero.mca.gvpclient.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Clase para la encriptación y decodificación en AES-128.
 */
public final class AesCryptoUtil {
	private static final String TAG = "b";
	
	private AesCryptoUtil() { }

	/**
	 * Encripta una cadena de texto (plaintext) utilizando en AES-128 mediante un password (en claro).
	 * Finalmente la codifica en hexadecimal y regresa el string correspondiente.
	 * Si el cifrado falla, devuelve el texto codificado en Base64.
	 * 
	 * @param password
	 * 		Contraseña en claro.
	 * 
	 * @param plaintext
	 * 		Texto en claro sobre el que aplicar el algoritmo.
	 * 
	 * @return String con el resultado ya codificado en hexadecimal.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static String encrypt(final String password, final String plaintext)
			throws UnsupportedEncodingException {

		// Null plaintext gives null. An empty one still encrypts to one padded block, which is 32
		// hex characters.
		if (plaintext == null) {
			return null;
		}

		String finalResult = "";
		byte[] toEncrypt;

		// Any failure, including a null password, falls back to plain Base64 of the text, which
		// decrypt tries when hex decryption fails.
		try {
			// Codificación UTF-8 del password.
			final byte[] key = password.getBytes("UTF-8");

			// Ajuste del password a 128 bits (relleno con ceros o truncado).
			final byte[] digest = padKey(key);

			// Codificación UTF-8 del texto.
			toEncrypt = plaintext.getBytes("UTF-8");

			// Aplicación del algoritmo para obtención del resultado encriptado (array de bytes).
			final byte[] resultEncrypt = createCipher(digest, Cipher.ENCRYPT_MODE).doFinal(toEncrypt);

			if (resultEncrypt == null) {
				finalResult = "";
			} else {
				final String hexStream = "0123456789ABCDEF";

					// Each byte becomes two hex digits. PKCS5 padding makes the ciphertext a
					// multiple of 16 bytes: 5 bytes of text become 16, giving 32 characters, and
					// 16 bytes become 32, giving 64.
					final StringBuffer sb = new StringBuffer( resultEncrypt.length * 2);

					for (int i = 0; i < resultEncrypt.length; ++i) {
						// Bytes are signed, so the masks matter. 0xA5 is -91: (-91 >> 4) & 0xf is
						// 10 ('A') and -91 & 0xf is 5 ('5').
						final int dig = resultEncrypt[i];
						sb.append( hexStream.charAt( (dig >> 4) & 0xf ));
						sb.append( hexStream.charAt( dig & 0xf ));
					}
					finalResult = sb.toString();
			}
		} catch (final Exception ignored) {

			// Volcado de los proveedores de seguridad disponibles.
			AesCryptoUtil.dumpProviders();

			finalResult = Base64.encodeToString(plaintext.getBytes("UTF-8"), Base64.NO_WRAP);
		}

		return finalResult;
	}

	private static byte[] padKey(final byte[] keyBytes) {

		// The key is zero-padded or truncated to exactly 16 bytes. For example, "abc" gets 13 zero
		// bytes, and a 20-byte password loses its last 4.
		return Arrays.copyOf(keyBytes, 16);
	}

	private static String dumpProviders() {
		final StringBuilder sb = new StringBuilder();

		for (final Provider provider: Security.getProviders()) {
			sb.append("Provider: ").append(provider.getName()).append("\n");
			for (final Provider.Service s: provider.getServices()) {
				sb.append("  Algorithm: ").append(s).append("\n");
			}
		}

		return sb.toString();
	}
	
	/**
	 * Genera el interfaz para encriptación/desencriptación AES-128 del contenido.
	 * 
	 * @param keyBytes Password en binario del cáculo.
	 * @param cryptoMode 
	 * 		Tipo de cálculo sobre el texto a procesar: 
	 * 			{@link Cipher#ENCRYPT_MODE} para encriptación; 
	 * 			{@link Cipher#DECRYPT_MODE} para desencriptación.
	 * 
	 * @return Cipher para encriptar o desencriptar información textual.
	 * 
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 */
	private static Cipher createCipher(final byte[] keyBytes, final int cryptoMode) 
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
				NoSuchPaddingException {
		
		final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		// The same 16 bytes serve as both key and IV, so padKey must keep them at the AES block
		// size.
		cipher.init(cryptoMode, key, new IvParameterSpec(keyBytes));
		
		return cipher;
	}
	
	/**
	 * Desencripta un texto cifrado en AES con un password (en claro).
	 * Se decodifica primero el texto en hexadecimal, se desencripta y por último
	 * se genera un String con el contenido. Si falla, se decodifica el texto como Base64.
	 * 
	 * @param password
	 * 		Contraseña en claro.
	 * 
	 * @param encrypted
	 * 		Texto cifrado codificado en hexadecimal.
	 * 
	 * @return String con el resultado desencriptado.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static String decrypt(final String password, final String encrypted)
			throws UnsupportedEncodingException {

		if (encrypted == null) {
			return null;
		}
		try {
			final byte[] origenKey = padKey(password.getBytes("UTF-8"));

			// An odd trailing character is ignored. Non-hex input throws and takes the Base64
			// path.
			final int len = encrypted.length() / 2;
			final byte[] codedContent = new byte[len];
			for (int i = 0; i < len; i++) {
				codedContent[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16).byteValue();
			}

			// Aplicación del algoritmo para obtención del resultado desencriptado (array de bytes).
			final byte[] result = createCipher(origenKey, Cipher.DECRYPT_MODE).doFinal(codedContent);

			return new String(result);
		} catch (final Exception ignored) {
			AesCryptoUtil.dumpProviders();
			// This mirrors the fallback in encrypt. Invalid Base64 throws IllegalArgumentException
			// out of this method.
			final byte[] decoded = Base64.decode(encrypted.getBytes("UTF-8"), Base64.NO_WRAP);
			return new String(decoded);
		}
	}
	
	/**
	 * Obtiene el valor de MD5Hash de un string de entrada.
	 * Se descarta la cabecera (si existiese), esto es, todo lo que precede al primer caracter \n
	 * incluido éste. Al resto se aplica el cálculo MD5Hash y se obtiene un BigInteger con la
	 * codificación del mismo.
	 * 
	 * @param toEncrypt
	 * 		Contenido sobre el que calcular el MD5Hash.
	 * 
	 * @return String codificado (hexadecimal) del valor MD5Hash.
	 */
	public static String md5(final String toEncrypt) {
		BigInteger md5 = null;
		try {
			// Without a newline, indexOf gives -1, so the whole string is hashed; "h\nbody" hashes
			// only "body". A null input is not caught.
			final byte[] bytes = toEncrypt.substring(toEncrypt.indexOf("\n") + 1).getBytes("UTF-8");

			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(bytes, 0, bytes.length);

			// Signum 1 keeps the value non-negative, so toString(16) never adds a minus sign.
			md5 = new BigInteger(1, mDigest.digest());
		} catch (final NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
		}

		return (md5 != null) ? md5.toString(16) : null;
	}
}
