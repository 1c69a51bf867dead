/**
 * 文字列からアプリケーションに固有なハッシュ値を算出します。
 */
public final class HashKey {

    /** 登録キー。 */
    public String key;
    /** サフィックス。 */
    public String suffix;
    /** ハッシュ値。 */
    public long hash;
    /** 文字ごとに乗じる係数表。 */
    public int[] factors = { 2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 39, 43, 47, 43, 47, 59, 63, 67, 69, 71, 73, 79,
            83, 87, 89, 91, 93, 97, 101 };

    /**
     * ハッシュキーを作成します。
     * @param id 登録キー
     * @param suffix サフィックス
     */
    public HashKey(String id, String suffix) {
        // Case and surrounding spaces don't affect the hash; a null id throws here, so
        // computeHash's null check only catches a null suffix.
        this.key = id.toLowerCase().trim();
        this.suffix = suffix;
        this.computeHash();
    }

    /**
     * 登録キーとサフィックスを連結した文字列から、ハッシュ値を生成します。<p>
     * 各文字に係数を乗じた値を累積加算し、0x7fffffffの剰余を取ります。<br>
     * 最終的に生成された値に所定の計算を行います。<br>
     * 所定の計算とは、以下の処理です。<br>
     * 「ハッシュ値が0x3fffffffより小さい場合は、0x2aaaaaaaを足し算して剰余を取る。
     * それでも負の値の場合は固定値とする。」<p>
     */
    private void computeHash() {
        // With a null suffix the hash stays at its default of 0.
        if (this.key == null || this.suffix == null) {
            return;
        }
        // 文字列を連結して計算の対象とします。
        StringBuffer src = new StringBuffer(this.key);
        src.append(this.suffix);

        this.hash = 1;
        for (int i = 0; i < src.length(); i++) {
            // 文字位置に応じた係数を文字コードに乗じます。
            int coef = this.factors[i % 30] * src.charAt(i) % 0x7fffffff;
            // 7777を乗じた値を累積加算します。(乗算はint演算です)
            this.hash += 7777 * coef;
            // 7777 * coef can wrap negative in int arithmetic for large coefficients, and % keeps
            // the dividend's sign, so hash may turn negative here.
            this.hash %= 0x7fffffff;
        }
        // Example: key "a" with an empty suffix gives coef 2*97=194 and hash 1+7777*194=1508739,
        // which is below 0x3fffffff, so it becomes 1508739+0x2aaaaaaa=717336621.
        if (this.hash < 0x3fffffff) {
            this.hash += 0x2aaaaaaa;
            this.hash %= 0x7fffffff;
        }
        // A negative total survives both remainders, so it is replaced by a fixed positive value.
        if (this.hash < 0) {
            this.hash = 2147483548L;
        }

    }

    /**
     * ハッシュ値を18進数表現に変換します。<br>
     * 下位の桁から順に文字を並べます。変換後、ハッシュ値は0になります。<br>
     * 
     * @return ハッシュ値を18進数表現に変換したもの
     */
    public String toString() {
        String[] ss = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
        StringBuffer dst = new StringBuffer();
        // The do-while emits "0" for a hash of 0. Digits come out least significant first, so 37
        // (2*18+1) yields "12". Dividing clears hash, so a second call returns "0".
        do {
            // 18で割った剰余から、その桁の文字を求めます。
            dst.append(ss[(int) (this.hash % 18)]);
            // 次の桁へ進みます。
            this.hash /= 18;
        } while (this.hash != 0);
        return dst.toString();
    }
}
