// Stand-in for the media library's TransferListener: a type handed to data sources.
package androidx.media3.datasource;

/**
 * This has no callbacks, unlike the library's, which has onTransferStart and onBytesTransferred.
 */
public interface TransferListener {
}
