/**
 * Marker for the parameters a cipher is initialised with (a key, or a key with an IV).
 */
public interface CipherKey
{
}
