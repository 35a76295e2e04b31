package evriro.gsqlparser;

/** One transition record of the lexer table: the chars it reads and the state it goes to. */
class TYytRec {
    char[] cc;
    int s;

    TYytRec(char[] cc, int s) {
        this.cc = cc;
        this.s = s;
    }
}
