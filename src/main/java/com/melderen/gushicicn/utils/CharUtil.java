/*
 * Classifies a single char in two steps: a fixed list of ASCII letters, digits, brackets and the
 * space returns true at once, and any other char is judged by the Unicode block it belongs to.
 */
package com.melderen.gushicicn.utils;

public class CharUtil {

	/**
	 * 判断一个字符是不是标点、字母、数字或空格(汉字返回false)
	 */
	public static boolean isChinesePunctuation(char c) {
		boolean result = false;
		if(c == '(' || c == ')' || c == ')' 
				|| c == '0' || c == '1' || c == '2' 
				|| c == '3' || c == '4' || c == '5' 
				|| c == '6' || c == '7' || c == '8' 
				|| c == '9' || c == 'a' || c == 'b' 
				|| c == 'c' || c == 'd' || c == 'e' 
				|| c == 'f' || c == 'g' || c == 'h' 
				|| c == 'i' || c == 'j' || c == 'k' 
				|| c == 'm' || c == 'n' || c == 'l' 
				|| c == 'o' || c == 'p' || c == 'q' 
				|| c == 'r' || c == 's' || c == 't' 
				|| c == 'u' || c == 'v' || c == 'w' 
				|| c == 'x' || c == 'y' || c == 'z'
				|| c == 'A' || c == 'B' || c == 'C'
				|| c == 'D' || c == 'E' || c == 'F'
				|| c == 'G' || c == 'H' || c == 'I'
				|| c == 'J' || c == 'K' || c == 'L'
				|| c == 'M' || c == 'N' || c == 'O'
				|| c == 'P' || c == 'Q' || c == 'R'
				|| c == 'S' || c == 'T' || c == 'U'
				|| c == 'V' || c == 'W' || c == 'X'
				|| c == 'Y' || c == 'Z' || c == ' ') {
			return true;
		}
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		// Only these four blocks count. For example, '。' is in CJK Symbols and Punctuation and '，'
		// is in Halfwidth and Fullwidth Forms, so both give true. A Han character such as '诗' is
		// in a CJK Unified Ideographs block, so it falls through and gives false.
		if(ub == Character.UnicodeBlock.GENERAL_PUNCTUATION 
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
			result = true;
		}
		return result;
	}
}
