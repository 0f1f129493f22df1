/*
 * Stand-in for the OLAP server, a host program that can't be had. It serves the drill-through URL
 * requests of the library's EssAPIDUrl and the login of its Connection, in the wire format of
 * EssNetClient: a request header (code, item count, login ID) and typed items; a reply status,
 * then the reply items when the status is 0. It listens on loopback only and keeps the URL
 * definitions in memory, shared by all sessions and lost when it stops.
 *
 * Usage: java standin.olap.OlapServerStandIn PORT
 */
package standin.olap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OlapServerStandIn implements Runnable
{
  static final int NOT_LOGGED_IN = 1030001;
  static final int URL_EXISTS = 1030776;
  static final int NO_SUCH_URL = 1030777;

  private final ServerSocket serverSocket;
  private final AtomicInteger lastLoginID = new AtomicInteger();
  private final Set<Integer> loginIDs = ConcurrentHashMap.newKeySet();
  /** By name, so that lists come in name order. Guarded by itself. */
  private final TreeMap<String, Url> urls = new TreeMap<String, Url>();

  private static class Url
  {
    boolean level0;
    String name;
    byte[] link;
    List<String> regions;
  }

  /**
   * Binds the port on loopback; 0 takes a free one, which getPort tells.
   */
  public OlapServerStandIn(int port) throws IOException
  {
    serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
  }

  public int getPort()
  {
    return serverSocket.getLocalPort();
  }

  /**
   * Accepts connections until closed, serving each on a thread of its own.
   */
  public void run()
  {
    while (!serverSocket.isClosed())
    {
      try
      {
        Socket socket = serverSocket.accept();
        // close() lets an accept under way finish; what it brings is turned away.
        if (serverSocket.isClosed())
        {
          socket.close();
          return;
        }
        Thread session = new Thread(() -> serve(socket));
        session.setDaemon(true);
        session.start();
      }
      catch (IOException e)
      {
        // closed
      }
    }
  }

  public void close() throws IOException
  {
    serverSocket.close();
  }

  public static void main(String[] args) throws IOException
  {
    OlapServerStandIn server = new OlapServerStandIn(Integer.parseInt(args[0]));
    System.out.println("OLAP server stand-in listening on " + server.serverSocket.getInetAddress().getHostAddress() + ":" + server.getPort());
    server.run();
  }

  /**
   * Serves requests until the disconnect request (code 0) or the end of the stream.
   */
  private void serve(Socket socket)
  {
    try (Socket s = socket)
    {
      DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
      while (true)
      {
        int code = in.readInt();
        int argCount = in.readInt();
        int loginID = in.readInt();
        if (code == 0)
          return;
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < argCount; i++)
          items.add(readItem(in));
        ByteArrayOutputStream replyItems = new ByteArrayOutputStream();
        int status = answer(code, loginID, items, new DataOutputStream(replyItems));
        out.writeInt(status);
        if (status == 0)
          replyItems.writeTo(out);
        out.flush();
      }
    }
    catch (EOFException e)
    {
      // the client went away
    }
    catch (IOException e)
    {
      System.err.println("OLAP server stand-in: " + e.getMessage());
    }
  }

  /**
   * Carries out one request, writing its reply items; returns the status.
   */
  private int answer(int code, int loginID, List<Object> items, DataOutputStream reply) throws IOException
  {
    if (code == 1)
    {
      int id = lastLoginID.incrementAndGet();
      loginIDs.add(id);
      writeItem(reply, 4, (short) id);
      return 0;
    }
    if (!loginIDs.contains(loginID))
      return NOT_LOGGED_IN;
    synchronized (urls)
    {
      switch (code)
      {
      case 11062:
      case 11063:
        return store(code == 11063, items);
      case 11064:
        return urls.remove(items.get(0)) == null ? NO_SUCH_URL : 0;
      case 11065:
        writeItem(reply, 2, (byte) urls.size());
        for (Url url : urls.values())
          writeUrl(reply, url);
        return 0;
      case 11066:
        Url url = urls.get(items.get(0));
        if (url == null)
          return NO_SUCH_URL;
        writeUrl(reply, url);
        return 0;
      case 11067:
        List<String> reports = new ArrayList<String>();
        for (Url each : urls.values())
          if (appliesTo(each, items.subList(1, items.size())))
            reports.add(each.name);
        writeItem(reply, 4, (short) reports.size());
        for (String name : reports)
        {
          byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
          writeItem(reply, 4, (short) bytes.length);
          writeItem(reply, 12, bytes);
        }
        return 0;
      default:
        throw new IOException("Unknown request " + code);
      }
    }
  }

  /**
   * Items: level-0 flag, name, link length, link bytes when sent, region count, the regions, and
   * for an update the merge flag. A merge keeps the link when none is sent and appends only the
   * regions the URL lacks.
   */
  private int store(boolean update, List<Object> items)
  {
    Url sent = new Url();
    sent.level0 = (Boolean) items.get(0);
    sent.name = (String) items.get(1);
    int next = 3;
    if (items.get(next) instanceof byte[])
      sent.link = (byte[]) items.get(next++);
    int count = (Short) items.get(next++);
    sent.regions = new ArrayList<String>();
    for (int i = 0; i < count; i++)
      sent.regions.add((String) items.get(next + i));

    Url url = urls.get(sent.name);
    if (!update)
    {
      if (url != null)
        return URL_EXISTS;
      urls.put(sent.name, sent);
      return 0;
    }
    if (url == null)
      return NO_SUCH_URL;
    boolean merge = (Boolean) items.get(items.size() - 1);
    url.level0 = sent.level0;
    if (!merge || sent.link != null)
      url.link = sent.link;
    if (!merge)
      url.regions = sent.regions;
    else
      for (String region : sent.regions)
        if (!url.regions.contains(region))
          url.regions.add(region);
    return 0;
  }

  /**
   * A URL applies when every comma-separated member of one of its regions is among the cell's
   * members, ignoring case.
   */
  private static boolean appliesTo(Url url, List<Object> members)
  {
    for (String region : url.regions)
    {
      boolean all = true;
      for (String member : region.split(","))
      {
        boolean found = false;
        for (Object cellMember : members)
          found = found || member.trim().equalsIgnoreCase((String) cellMember);
        all = all && found;
      }
      if (all)
        return true;
    }
    return false;
  }

  private static void writeUrl(DataOutputStream reply, Url url) throws IOException
  {
    writeItem(reply, 9, url.level0);
    writeItem(reply, 10, url.name);
    writeItem(reply, 4, (short) (url.link == null ? 0 : url.link.length));
    writeItem(reply, 12, url.link);
    writeItem(reply, 4, (short) url.regions.size());
    for (String region : url.regions)
      writeItem(reply, 10, region);
  }

  /**
   * Item types: 2 a byte, 4 a short, 9 a boolean, 10 a string (length and UTF-8 bytes), 12 a
   * byte block (length, -1 for none, and bytes).
   */
  private static Object readItem(DataInputStream in) throws IOException
  {
    int type = in.readByte();
    switch (type)
    {
    case 2:
      return in.readByte();
    case 4:
      return in.readShort();
    case 9:
      return in.readBoolean();
    case 10:
    case 12:
      int length = in.readInt();
      if (length < 0)
        return null;
      byte[] bytes = new byte[length];
      in.readFully(bytes);
      return type == 10 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
    default:
      throw new IOException("Unknown item type " + type);
    }
  }

  private static void writeItem(DataOutputStream out, int type, Object value) throws IOException
  {
    out.writeByte(type);
    switch (type)
    {
    case 2:
      out.writeByte((Byte) value);
      break;
    case 4:
      out.writeShort((Short) value);
      break;
    case 9:
      out.writeBoolean((Boolean) value);
      break;
    default:
      byte[] bytes = type == 10 ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
      out.writeInt(bytes == null ? -1 : bytes.length);
      if (bytes != null)
        out.write(bytes);
    }
  }
}
