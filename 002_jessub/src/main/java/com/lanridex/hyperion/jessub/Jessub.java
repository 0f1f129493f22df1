/*
 * Command-line entry point that needs an input and an output file name. With fewer than two
 * arguments it prints help and exits with status 1. Any further key=value arguments are gathered
 * into a map. The two file names then go to a Replacer, and an I/O failure is printed to standard
 * output rather than thrown, and exits with status 1.
 */
package com.lanridex.hyperion.jessub;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Jessub is a little utility to output static text to its output, and replace
 * certain formatting codes enclosed in ${...} with dynamic analogs during the
 * process.
 * 
 */
public class Jessub
{
	public static void main(String[] args)
  {
    Map<String, String> parameterValues = new HashMap<String, String>();
    
    if (args.length < 2)
    {
      printHelp();
      System.exit(1);
    }

    // is there a third arg or more? they get added to the parameter map.  do
    // this first before all the dirty work
    
    else if (args.length > 2)
    {
      for (int argIndex = 2; argIndex < args.length; ++argIndex)
      {
        String arg = args[argIndex];
        
        if (arg.contains("="))
        {
          // The split is on the first '=' only, so "a=b=c" gives key "a" and value "b=c".
          // Arguments without '=' are skipped, and a repeated key keeps its last value.
          String[] split = arg.split("=", 2);
          parameterValues.put(split[0], split[1]);
        }
      }
    }
    
    String inputFile = args[0];
    String outputFile = args[1];
        
    Replacer replacer = new Replacer();
    
    try
    {
      replacer.process(inputFile, outputFile);
    }
    catch (IOException e)
    {
      System.out.println("Error: " + e.getMessage());
      System.exit(1);
    }
  }
  
  public static void printHelp()
  {
    System.out.println("Please run with file names...");
  }
}
