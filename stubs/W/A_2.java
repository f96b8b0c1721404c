// Stand-in for the media library's TransferListener (R8 name W.A_2): a type handed to data sources.
package W;

public interface A_2 {
}
