/*
 * Runs Jessub.main on a file holding date, environment and unknown tokens and compares the output,
 * then checks that a missing input leaves no output file.
 */
package com.lanridex.hyperion.jessub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JessubTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void copiesFileReplacingTokens() throws Exception
  {
    File in = folder.newFile("in.txt");
    File out = new File(folder.getRoot(), "out.txt");
    Files.write(in.toPath(), ("From ${NOW(MONTHS:-1,DAYS:-3)|yyyy-MM-dd} to ${NOW(YEARS:1)|yyyy}\n"
        + "Path ${ENV(PATH)}, ${LATER(1)}").getBytes(StandardCharsets.UTF_8));
    DateTime now = DateTime.now();

    Jessub.main(new String[] { in.getPath(), out.getPath(), "key=value" });

    // Every output line ends with the platform separator, the last one included, though the input
    // has no final newline. The unknown LATER token is left as written.
    String expected = "From " + new SimpleDateFormat("yyyy-MM-dd").format(now.plusMonths(-1).plusDays(-3).toDate())
        + " to " + (now.getYear() + 1) + System.lineSeparator()
        + "Path " + System.getenv("PATH") + ", ${LATER(1)}" + System.lineSeparator();
    assertEquals(expected, new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void missingInputCreatesNoOutput() throws Exception
  {
    File out = new File(folder.getRoot(), "out.txt");
    try
    {
      // Replacer.process throws FileNotFoundException for the missing input before it creates the
      // output file.
      new Replacer().process(new File(folder.getRoot(), "none.txt").getPath(), out.getPath());
      fail();
    }
    catch (FileNotFoundException e)
    {
      assertFalse(out.exists());
    }
  }
}
