package com.branolia.android.util;

import java.util.regex.Pattern;

public class ValidationUtils {
  /**
   * Checks if the given string is a valid mobile number.
   *
   * @param mobile The string to be checked.
   *
   * @return <code>true</code> if the string contains a valid mobile number;
   * <code>false</code> otherwise.
   */
  public static boolean isMobileNumber(final String mobile) {
    final String mobileStripped = stripNonDigits(mobile);
    // After stripping non-digits, requires 11 digits starting with 1; the commas inside the class
    // also match a literal comma, but stripping removes them first.
    final Pattern pattern = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
    return pattern.matcher(mobileStripped).matches();
  }

	public static boolean isValidEntry(String idCard) {
		return IdCardValidator.isValid(idCard);
	}

  /**
   * Checks if the given string is a valid credit card number using the Luhn algorithm.
   *
   * @param cardNumber The string to be checked.
   *
   * @return <code>true</code> if the string contains a valid credit card number;
   * <code>false</code> otherwise.
   */
  public static boolean isLuhnValid(final String cardNumber) {
    final String cardNumberStripped = stripNonDigits(cardNumber);
    int sum = 0;
    boolean doubleIt = false;
    // Walks from the rightmost digit, doubling every second one; a doubled 7 gives 14, counted as
    // 5.
    for (int i = cardNumberStripped.length() - 1; i >= 0; i--) {
      int digit = (cardNumberStripped.charAt(i) - '0');
      if (doubleIt) {
        digit *= 2;
        if (digit > 9) {
          digit -= 9;
        }
      }
      sum += digit;
      doubleIt = !doubleIt;
    }
    // An input with no digits sums to 0 and so counts as valid.
    return (sum % 10 == 0);
  }

  private static String stripNonDigits(final String input) {
    return StringUtils.removeAll(input, "\\D");
  }

}
