/*
 * Writes a token list to an output stream as text. Deleted tokens are skipped. For every other
 * token, the lists attached before and after it are written around it, and a replace token is
 * written in its place when one is set. Each token is written through the output config when one
 * is set, otherwise as its plain text.
 */
package evriro.gsqlparser.pp.print;

import evriro.gsqlparser.ETokenStatus;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.pp.output.OutputConfig;

import java.io.IOException;
import java.io.OutputStream;

public class TextPrinter implements IPrinter{

    private OutputStream out = System.out ;

	private OutputConfig outputConfig = null;

	public void print(TSourceTokenList tl){
		for(int i = 0; i < tl.size(); i++){
			TSourceToken t = tl.get(i);
			if(t.tokenstatus != ETokenStatus.tsdeleted){
				if (t.getTokensBefore() != null && t.getTokensBefore().size() > 0){
					// This recursive call means nested before and after lists are expanded the
					// same way.
					print(t.getTokensBefore());
				}
				if(t.getReplaceToken() != null){
					print(t.getReplaceToken());
				}else{
					print(t);
				}
				if (t.getTokensAfter() != null && t.getTokensAfter().size() > 0){
					print(t.getTokensAfter());
				}
			}
		}
	}

	public void print(TSourceToken t) {
		try {
			if (outputConfig != null) {
				out.write(outputConfig.renderHighlightingElement(t).toString().getBytes());
			} else {
				// getBytes uses the platform default charset. An IOException is printed and
				// swallowed, so printing carries on with the next token.
				out.write(t.toString().getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public OutputStream getOut() {
        return out;
    }

    public void setOut(OutputStream out) {
        this.out = out;
    }

    @Override
    public void setOutputConfig(OutputConfig outputConfig) {
		this.outputConfig = outputConfig;
    }
}
