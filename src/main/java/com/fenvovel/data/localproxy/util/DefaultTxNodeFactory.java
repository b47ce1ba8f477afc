/*
 * Singleton factory that turns byte streams into TxNode trees. decode chooses a parser from the
 * first four bytes, read through the shared codec, and otherwise falls back to
 * CompactTxNode.parse. Null or empty input yields a fresh empty CompactTxNode.
 */
package com.fenvovel.data.localproxy.util;

public final class DefaultTxNodeFactory extends BaseTxNodeFactory implements TxNodeFactory {

  private static TxNodeFactory instance = new DefaultTxNodeFactory();

  private DefaultTxNodeFactory() {
  }

  public static TxNodeFactory getInstance() {
    return instance;
  }

  @Override
  public final TxNode createEmpty() {
    return new CompactTxNode();
  }

  @Override
  public final TxNode decode(final byte[] data, final int offset) {
    final IntCodec codec = getCodec();
    TxNode npNode = null;
    if (data != null) {
      if (data.length != 0) {
        // The header is read only when at least four bytes remain after offset; the two fixed
        // header values go to TxNode55.parse, starting just past the header.
        if (data.length - offset >= 4) {
          int format = codec.readInt(data, offset);
          if (format == 0x3A9B9D30) {
            npNode = TxNode55.parse(data, offset + 4, 55, null);
            return npNode;
          }
          if (format == 0x3A9B9D31) {
            npNode = TxNode55.parse(data, offset + 4, 551, null);
            return npNode;
          }

        }
        try {
          npNode = CompactTxNode.parse(data, offset);
        } catch (Exception ex) {
          try {
            throw new Throwable("unsupported TxNode stream");
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      } else {
        npNode = createEmpty();
      }
    } else {
      npNode = createEmpty();
    }
    return npNode;
  }

}
