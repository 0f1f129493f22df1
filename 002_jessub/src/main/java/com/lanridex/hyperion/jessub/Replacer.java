/*
 * Copies text line by line from a reader to a writer, rewriting each line so that every ${...}
 * token becomes the result of generating an Expression from the token's inner text. The filename
 * overload opens both files, delegates to the stream overload, which reads, substitutes, writes
 * and closes the output, and then closes the input.
 */
package com.lanridex.hyperion.jessub;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Replacer
{ 
  /**
   * Given an input string, perform the replacement formatting codes for that string.
   * Every token of the form ${...} is replaced by the value generated from its
   * contents.
   * 
   */
  public String extract(String text)
  {
    String resultingLine = text;
    
    // The inner text must be non-empty and cannot contain '}', so "${}" is left untouched and in
    // "${A}}" only "${A}" is matched.
    String template = "\\$\\{([^}]+)\\}";
    Pattern p = Pattern.compile(template);
    Matcher m = p.matcher(text);
    
    while (m.find())
    {
      String originalText = m.group();
      String replacementText = new Expression(m.group(1)).generate();
      // Matching runs over the unchanged input while replace swaps every literal copy in the
      // result, so in "${X} ${X}" the first match replaces both copies and the second finds
      // nothing left to change.
      resultingLine = resultingLine.replace(originalText, replacementText);
    }
    
    return resultingLine;
  }
  
  public void process(BufferedReader input, BufferedWriter output) throws IOException
  {
    String strLine;
    
    // read in the file line by line and apply the substitution template to each
    
    try
    {
      while ((strLine = input.readLine()) != null)
      {
        // readLine strips the original terminator, so every line, the last one included, is ended
        // with the platform separator.
        String resultingLine = this.extract(strLine) + System.getProperty("line.separator");
        output.write(resultingLine);
      }
    }
    finally
    {
      // Closing flushes the buffered writer; without it the tail of the output may never reach the
      // file.
      output.close();
    }
  }
  
  public void process(String inputFilename, String outputFilename) throws IOException
  {
    try (BufferedReader in = new BufferedReader(new FileReader(inputFilename)))
    {
      // The reader is opened first, so a missing input file fails before the output file is created
      // or truncated.
      BufferedWriter out = new BufferedWriter(new FileWriter(outputFilename));
      
      this.process(in, out);
    }
  }
}
