/**
 * 3つの文字列を保持する値オブジェクトです。
 */
public final class LabelSet {

    /** 第１ラベル。 */
    public String first;
    /** 第２ラベル。 */
    public String second;
    /** 第３ラベル。 */
    public String third;

}
