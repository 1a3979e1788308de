package com.tormeria.numberbookdirectory.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The server protocol's cipher: AES/GCM under the SHA-256 of the key text, a random 12-byte IV before the
 * cipher text and its tag, all in one Base64 line. A wrong key, or a text changed on the way, throws.
 */
object Encryptor {
    private const val IV = 12
    private const val TRANSFORMATION = "AES/GCM/NoPadding"

    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(key: String?, plain: String): String? {
        val iv = ByteArray(IV).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secret(key), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(key: String?, cipherText: String?): String {
        val bytes = Base64.decode(cipherText ?: "", Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secret(key), GCMParameterSpec(128, bytes, 0, IV))
        return String(cipher.doFinal(bytes, IV, bytes.size - IV), Charsets.UTF_8)
    }

    private fun secret(key: String?) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest((key ?: "").toByteArray(Charsets.UTF_8)), "AES")
}
