// Stand-in for the media library's DefaultAllocator (R8 name m0.e_2): a type the load control holds.
package m0;

public final class e_2 {
}
