package com.tormeria.numberbookdirectory.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The server protocol's cipher: AES/CBC/PKCS5Padding under the SHA-256 of the key text, a random IV before
 * the cipher text, all in one Base64 line. A wrong key throws.
 */
object Encryptor {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(key: String?, plain: String): String? {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secret(key), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(key: String?, cipherText: String?): String {
        val bytes = Base64.decode(cipherText ?: "", Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secret(key), IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }

    private fun secret(key: String?) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest((key ?: "").toByteArray(Charsets.UTF_8)), "AES")
}
